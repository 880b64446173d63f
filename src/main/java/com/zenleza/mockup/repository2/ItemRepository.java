/*
 * Reads and deletes AddressInfo records by int id through Single. The delete call signals
 * completion with Unit rather than a value.
 */
package com.zenleza.mockup.repository2;

import com.zenleza.mockup.core.domain.model.common.AddressInfo;

import java.util.List;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ItemRepository {

    @NotNull
    Single<List<AddressInfo>> getItems();

    @NotNull
    Single<AddressInfo> getItemById(int id);

    @NotNull
    Single<Unit> deleteItem(int id);
}
