/*
 * Marker interface that merges VerificationView and ProgressView2 into one type and adds no
 * methods of its own.
 */
package com.zenleza.mockup.dashboard.detail;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.confirm.VerificationView;

public interface DetailPresenter extends VerificationView, ProgressView2 {
}
