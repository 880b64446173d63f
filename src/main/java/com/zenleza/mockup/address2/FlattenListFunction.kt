/*
 * Turns each emitted list of source and document pairs into a stream of its items, so the
 * attachment pipeline handles each file on its own.
 */
package com.zenleza.mockup.address2

import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.document2.DocumentModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object FlattenListFunction : Function<List<Pair<FileSource, DocumentModel>>, ObservableSource<Pair<FileSource, DocumentModel>>> {

    override fun apply(t: List<Pair<FileSource, DocumentModel>>): ObservableSource<Pair<FileSource, DocumentModel>> {
        return Observable.fromIterable(t)
    }
}
