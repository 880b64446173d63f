/*
 * Holds an address whose five parts are all nullable. Each part is set once in the constructor and
 * read back through getters.
 */
package com.zenleza.mockup.payment.enrollment.address;

import com.zenleza.mockup.core.domain.model.common.Country2;

import org.jetbrains.annotations.Nullable;

public final class AddressInfo {
    /**
     * Arguments come in the order region, city, location, postcode, address, which differs from
     * the field order. Swapping two String arguments still compiles but stores, say, the city as
     * the region.
     */
    public AddressInfo(@Nullable String region, @Nullable String city, @Nullable Country2 location,
                       @Nullable String postcode, @Nullable String address) {
        this.address = address;
        this.region = region;
        this.location = location;
        this.city = city;
        this.postcode = postcode;
    }

    @Nullable
    private String address;

    @Nullable
    public final String getAddress() {
        return address;
    }

    @Nullable
    private String city;

    @Nullable
    public final String getCity() {
        return city;
    }

    @Nullable
    private Country2 location;

    @Nullable
    public final Country2 getLocation() {
        return location;
    }

    @Nullable
    private String postcode;

    @Nullable
    public final String getPostcode() {
        return postcode;
    }

    @Nullable
    private String region;

    @Nullable
    public final String getRegion() {
        return region;
    }
}
