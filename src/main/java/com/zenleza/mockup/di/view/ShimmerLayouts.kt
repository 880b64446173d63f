package com.zenleza.mockup.di.view

import com.zenleza.mockup.widget.ShimmerStateLayout

/** The loading shimmer with its error and retry view, under the names the list screens cast it to. */
typealias AppShimmerLayout = ShimmerStateLayout

typealias EpaymentsShimmerLayout = ShimmerStateLayout

typealias ShimmerLayout = ShimmerStateLayout
