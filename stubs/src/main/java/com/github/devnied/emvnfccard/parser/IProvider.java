package com.github.devnied.emvnfccard.parser;

/**
 * Stand-in for the EMV NFC card reader library's IProvider (its 3.0.1 jar is on Maven Central but
 * its parent POM is not, so Maven cannot resolve it): sends one APDU to the card and returns the
 * raw response.
 */
public interface IProvider {

    byte[] transceive(byte[] command) throws Exception;

    byte[] getAt();
}
