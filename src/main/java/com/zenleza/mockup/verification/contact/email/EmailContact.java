/*
 * State value for an email contact; EmailValue is the one subclass shown, and it exposes its
 * stored address through a final getter.
 */
package com.zenleza.mockup.verification.contact.email;

import com.zenleza.mockup.mvp.arch.state.Stateful;

import org.jetbrains.annotations.NotNull;

public abstract class EmailContact implements Stateful {

    public static final class EmailValue extends EmailContact {
        @NotNull
        private String email;

        @NotNull
        public final String getEmail() {
            return this.email;
        }

        protected EmailValue() {
        }
    }

    /**
     * Private, so only classes nested in this file can extend EmailContact.
     */
    private EmailContact() {
    }
}
