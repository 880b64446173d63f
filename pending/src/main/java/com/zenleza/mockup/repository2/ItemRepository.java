package com.zenleza.mockup.repository2;

import com.zenleza.mockup.core.domain.model.common.AddressInfo;

import java.util.List;

import kotlin.Unit;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * AddressInfo items addressed by int id. deleteItem signals completion with Unit.
 */
public interface ItemRepository {

    @NotNull
    q_2<List<AddressInfo>> getItems();

    @NotNull
    q_2<AddressInfo> getItemById(int id);

    @NotNull
    q_2<Unit> deleteItem(int id);
}
