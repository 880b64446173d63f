/*
 * A single shared, data-less list item of type FEE_SHIMMER; the private constructor leaves
 * INSTANCE as the only instance. The static type is set after INSTANCE is built, but getType reads
 * it at call time.
 */
package com.zenleza.mockup.payments.constraint;

import org.jetbrains.annotations.NotNull;

public final class FeeShimmerConstraint extends ListItem {

    public static final FeeShimmerConstraint INSTANCE = new FeeShimmerConstraint();

    @NotNull
    private static final ConstraintType type;

    /**
     * 'FeeShimmerConstraint' instance constructor.
     */
    private FeeShimmerConstraint() {
        super(null);
    }

    static {
        type = ConstraintType.FEE_SHIMMER;
    }

    @NotNull
    @Override
    public ConstraintType getType() {
        return this.type;
    }
}
