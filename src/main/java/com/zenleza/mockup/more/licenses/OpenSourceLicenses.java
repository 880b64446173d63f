/*
 * Builds an insertion-ordered map from display strings to license file paths, one entry per
 * bundled third-party component. The constructor resolves each key through ResourceUtils.getString
 * and pairs it with a path under licenses/, and getLicenseFiles hands that same map to callers.
 * Keys are resolved only once, at construction, so a new instance is needed to pick up different
 * resolved strings.
 */
package com.zenleza.mockup.more.licenses;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.more.StringResources;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class OpenSourceLicenses {
	/**
	 * Keyed by resolved string and valued by file path; LinkedHashMap keeps iteration in the order
	 * the constructor adds entries, so callers see them exactly as written below. Values may
	 * repeat across keys, but keys cannot: if two resources resolve to the same text, the later
	 * put replaces the path while the entry keeps its first position.
	 */
	@NotNull
	private Map<String, String> licenseFiles = new LinkedHashMap<>();

	/**
	 * Each construction resolves every resource string again and builds a fresh map, so entries
	 * reflect what ResourceUtils returns at that moment. Adding a component means one more put
	 * here, and its place in this sequence is its place when the map is iterated.
	 */
	public OpenSourceLicenses() {
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_sdk, null, 2, null), "licenses/Android SDK Terms.txt");
		// Nine entries, from this one through the v7 entry, all point at the same AOSP License.txt
		// path, so one file serves several keys.
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_annotation, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_cardview, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_customtabs, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_design, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_multidex, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_percent, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_recyclerview, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_v4, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_android_support_v7, null, 2, null), "licenses/AOSP License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_barcodescanner, null, 2, null), "licenses/Barcode Scanner License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_bottomsheet, null, 2, null), "licenses/BottomSheet License.txt");
		// Apache 2.0.txt is shared with the gcm entry further down; changing that one file changes
		// the text behind both keys.
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_commons_io, null, 2, null), "licenses/Apache 2.0.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_crashlytics, null, 2, null), "licenses/Crashlytics License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_eventbus, null, 2, null), "licenses/Eventbus License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_gcm, null, 2, null), "licenses/Apache 2.0.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_gson, null, 2, null), "licenses/gson license.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_io_card, null, 2, null), "licenses/CardIO License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_zxing, null, 2, null), "licenses/ZXing License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_timber, null, 2, null), "licenses/Timber License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_rxjava, null, 2, null), "licenses/RxJava License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_rxandroid, null, 2, null), "licenses/RxAndroid License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_rxbinding, null, 2, null), "licenses/RxBinding License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_retrofit, null, 2, null), "licenses/Retrofit License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_picasso, null, 2, null), "licenses/Picasso License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_picasso2_okhttp3_downloader, null, 2, null), "licenses/picasso2-okhttp3-downloader license.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_photoview, null, 2, null), "licenses/PhotoView License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_okhttp, null, 2, null), "licenses/okhttp license.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_materialdialogs, null, 2, null), "licenses/MaterialDialogs License.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_libphonenumber, null, 2, null), "licenses/libphonenumber license.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_slidableactivity, null, 2, null), "licenses/SlidableActivity.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_prettytime, null, 2, null), "licenses/PrettyTime.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_bubblepagerindicator, null, 2, null), "licenses/BubblePagerIndicator.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_stepview, null, 2, null), "licenses/Stepview.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_hoveringcallback, null, 2, null), "licenses/HoveringCallback.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_stickyheader, null, 2, null), "licenses/StickyHeader.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_tagview, null, 2, null), "licenses/TagView.txt");
		licenseFiles.put(ResourceUtils.getString(StringResources.opensource_fotoapparat, null, 2, null), "licenses/Fotoapparat.txt");
	}

	/**
	 * Returns the field itself rather than a copy, so a put or remove by one caller changes what
	 * every later caller of this instance sees. The result is never null because the field is
	 * assigned at its declaration and never reassigned.
	 */
	@NotNull
	public final Map<String, String> getLicenseFiles() {
		return licenseFiles;
	}
}
