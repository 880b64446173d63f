/*
 * View contract for showing and hiding a loading state and binding one non-null Contact.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter;

import com.zenleza.mockup.model.Contact;

import org.jetbrains.annotations.NotNull;

public interface ContactsAdapterView {
    void showLoading();

    void bindContact(@NotNull Contact contact);

    void hideLoading();
}
