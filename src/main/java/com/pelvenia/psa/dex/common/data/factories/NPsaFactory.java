/*
 * Supplies the nPsa string. RequestParamsFactory asks for a new value for each RequestParams it
 * builds.
 */
package com.pelvenia.psa.dex.common.data.factories;

public interface NPsaFactory {

    String create();
}
