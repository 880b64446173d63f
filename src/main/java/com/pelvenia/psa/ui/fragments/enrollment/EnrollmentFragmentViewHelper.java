/*
 * Inflates the enroll layout and colors it from the given PageTheme. The root view gets the screen
 * background color. The title and description views, when present, take their texts from
 * PsaManager's resource provider and their color from the theme's message text color.
 */
package com.pelvenia.psa.ui.fragments.enrollment;

import android.widget.TextView;

import com.pelvenia.cmvp.core.viewhelper.AbstractViewHelper;
import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.ui.PageTheme;

public class EnrollmentFragmentViewHelper extends
        AbstractViewHelper<EnrollmentFragmentPresenter> {

    private PageTheme pageTheme;

    EnrollmentFragmentViewHelper(PageTheme pageTheme) {
        this.pageTheme = pageTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enroll;
    }

    @Override
    protected void onInflated() {
        super.onInflated();

        // Relies on a theme being passed in; EnrollmentFragment substitutes the default theme when
        // the intent has none.
        getRoot().setBackgroundColor(pageTheme.getScreenBackgroundColor());

        TextView enrollTitle = (TextView) findViewById(R.id.enrollTitle);
        // Each view is looked up by id and skipped if the layout does not contain it.
        if (enrollTitle != null) {
            enrollTitle.setText(PsaManager.getInstance().getResourceProvider().provideTextForEnrollmentTitle());
            enrollTitle.setTextColor(pageTheme.getMessageTextColor());
        }

        TextView enrollmentDescription = (TextView) findViewById(R.id.enrollmentDescription);
        if (enrollmentDescription != null) {
            enrollmentDescription.setText(PsaManager.getInstance().getResourceProvider().provideTextForEnrollmentDescription());
            enrollmentDescription.setTextColor(pageTheme.getMessageTextColor());
        }
    }

}
