package mobi.evraren.garsavex.util;

import com.garsavex.sdk.internal.BrandingConfig;
import com.garsavex.sdk.internal.FeatureFlags;

/**
 * The verification SDK's resource scope: holds the branding, language and flags that the views
 * being built read, between enter and exit.
 */
public final class ResourceScope {
    public static final ResourceScope instance = new ResourceScope();

    private BrandingConfig branding;
    private String language;
    private FeatureFlags featureFlags;

    public void enter(BrandingConfig branding, String language, FeatureFlags featureFlags) {
        this.branding = branding;
        this.language = language;
        this.featureFlags = featureFlags;
    }

    public void exit() {
        branding = null;
        language = null;
        featureFlags = null;
    }

    public BrandingConfig getBranding() {
        return branding;
    }

    public String getLanguage() {
        return language;
    }

    public FeatureFlags getFeatureFlags() {
        return featureFlags;
    }
}
