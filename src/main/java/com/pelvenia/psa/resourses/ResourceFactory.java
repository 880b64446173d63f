/*
 * Process-wide singleton that wraps an Android Context to fetch drawables and strings. init must
 * be called before getInstance, which otherwise throws IllegalStateException. Later init calls
 * return the existing instance and ignore their context.
 */
package com.pelvenia.psa.resourses;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceFactory {

    private static ResourceFactory instance;

    private Context context;

    private ResourceFactory(Context context) {
        this.context = context;
    }

    public static ResourceFactory getInstance() {
        if (instance == null)
            throw new IllegalStateException("");
        return instance;
    }

    public static ResourceFactory init(Context context) {
        if (instance == null)
            instance = new ResourceFactory(context);
        return instance;
    }

    public Drawable getBitmap(int resId){
        return context.getResources().getDrawable(resId);

    };

    public String getString(int resId) {
        return context.getString(resId);
    }

}
