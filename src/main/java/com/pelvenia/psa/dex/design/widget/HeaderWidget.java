/*
 * Empty marker interface implemented by the header views EpaymentsHeader and Header.
 */
package com.pelvenia.psa.dex.design.widget;

public interface HeaderWidget {

}
