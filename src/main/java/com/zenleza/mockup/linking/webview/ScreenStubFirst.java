/*
 * A final subclass of LinkingResultFragment that declares no members of its own.
 */
package com.zenleza.mockup.linking.webview;

public final class ScreenStubFirst extends LinkingResultFragment {}
