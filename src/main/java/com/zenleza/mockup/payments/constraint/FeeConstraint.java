/*
 * A fee row in a constraint list that holds four optional texts and always has type FEE. All
 * fields are final and set only in the constructor, so an instance never changes after it is
 * built.
 */
package com.zenleza.mockup.payments.constraint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeeConstraint extends ListItem {
    @Nullable
    private final String description;
    @Nullable
    private final String subtitle;
    @Nullable
    private final String amount;
    @Nullable
    private final String hint;
    @NotNull
    private final ConstraintType type;

    /**
     * 'FeeConstraint' instance constructor.
     */
    public FeeConstraint(@Nullable String description, @Nullable String subtitle, @Nullable String amount,
                         @Nullable String hint) {
        super(null);
        this.description = description;
        this.subtitle = subtitle;
        this.amount = amount;
        this.hint = hint;
        // The type is not a constructor argument, so getType returns FEE whichever texts are null.
        this.type = ConstraintType.FEE;
    }

    /**
     * Type of the constraint item.
     * @return {@code ConstraintType} type of item.
     */
    @NotNull
    @Override
    public ConstraintType getType() {
        return type;
    }

    /**
     * All four getters may return null, so callers must handle a missing description, hint, amount
     * or subtitle.
     */
    @Nullable
    public final String getDescription() {
        return description;
    }

    @Nullable
    public final String getHint() {
        return hint;
    }

    @Nullable
    public final String getAmount() {
        return amount;
    }

    @Nullable
    public final String getSubtitle() {
        return subtitle;
    }
}
