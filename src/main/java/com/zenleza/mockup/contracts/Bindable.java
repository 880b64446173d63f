/*
 * Declares an object that is bound and unbound, with an event listener that may be null.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.template.TemplateListPair;

import org.jetbrains.annotations.Nullable;

public interface Bindable {

    void bind();

    void setOnEventListener(@Nullable TemplateListPair listener);

    void unbind();

}
