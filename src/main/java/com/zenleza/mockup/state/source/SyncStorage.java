/*
 * Stores ViewState records. loadAll and saveAll work against a given SQLiteDatabase, while
 * getByType, getPending, addPending and clear take no database argument.
 */
package com.zenleza.mockup.state.source;

import android.database.sqlite.SQLiteDatabase;

import com.zenleza.mockup.state.core.SyncDataType;
import com.zenleza.mockup.state.core.ViewState;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SyncStorage {

    @NotNull
    List<ViewState<?>> loadAll(@NotNull SQLiteDatabase db);

    void saveAll(@NotNull SQLiteDatabase db, @NotNull List<? extends ViewState<?>> viewState);

    /**
     * T is chosen by the caller and no Class is passed, so asking for the wrong ViewState subtype
     * fails with ClassCastException only where the result is assigned or used.
     */
    @NotNull
    <T extends ViewState<?>> T getByType(@NotNull SyncDataType type);

    @NotNull
    List<ViewState<?>> getPending();

    void addPending(@NotNull ViewState<?> data);

    void clear();
}
