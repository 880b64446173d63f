/*
 * A single shared, data-less list item of type LIMIT_SHIMMER; the private constructor leaves
 * INSTANCE as the only instance. The static type is set after INSTANCE is built, but getType reads
 * it at call time.
 */
package com.zenleza.mockup.payments.constraint;

import org.jetbrains.annotations.NotNull;

public final class LimitShimmerConstraint extends ListItem {

    public static final LimitShimmerConstraint INSTANCE = new LimitShimmerConstraint();

    @NotNull
    private static final ConstraintType type;

    /**
     * 'LimitShimmerConstraint' instance constructor.
     */
    private LimitShimmerConstraint() {
        super(null);
    }

    static {
        type = ConstraintType.LIMIT_SHIMMER;
    }

    @NotNull
    @Override
    public ConstraintType getType() {
        return this.type;
    }
}
