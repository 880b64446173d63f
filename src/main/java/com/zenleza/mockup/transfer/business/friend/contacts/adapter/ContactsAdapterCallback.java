/*
 * Adapter callback: request a refresh, or ask whether any items exist.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter;

public interface ContactsAdapterCallback {
    void refresh();

    boolean hasItems();
}
