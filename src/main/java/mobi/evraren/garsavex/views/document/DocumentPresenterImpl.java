/*
 * Shows the document types of one country and turns a choice into a verification flow. A selection
 * asks the router to register the document. When the registration result arrives through
 * onDocumentRegistered2, steps are built and the router is asked to start the flow, and a
 * successful status change opens it through the view. Each failure path shows an error screen and
 * tracks an error report. The options are mapped once in the constructor and shown again on start
 * and after a language change.
 */
package mobi.evraren.garsavex.views.document;

import com.garsavex.sdk.internal.Analytics;
import com.garsavex.sdk.internal.AnalyticsEvents;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.StepConfig;
import com.garsavex.sdk.internal.ErrorReport;
import com.garsavex.sdk.internal.ErrorSeverity;

import java.util.List;

import mobi.evraren.garsavex.data.Country;
import mobi.evraren.garsavex.data.DocumentOption;
import mobi.evraren.garsavex.util.DataMappers;
import mobi.evraren.garsavex.util.Logger2;

public class DocumentPresenterImpl implements DocumentPresenter {

  private static final Logger2 log = Logger2.forTag(DocumentPresenterImpl.class.getSimpleName());

  private final DocumentView view;
  private final DocumentRouter router;
  private final Analytics messageSink;
  private final Country country;
  private final DocumentOption[] documents;
  private final boolean isRoot;
  private final FeatureFlags startRequest;
  private final boolean isFinalStep;

  DocumentPresenterImpl(DocumentView view, DocumentRouter router, Analytics messageSink, Country country,
      boolean isRoot, FeatureFlags startRequest, boolean isFinalStep) {
    this.view = view;
    this.router = router;
    this.messageSink = messageSink;
    this.country = country;
    // Requires a non-null country. The mapping runs once, so later redraws reuse the same options.
    this.documents = DataMappers.toDocumentOptions(country.getDocuments());
    this.isRoot = isRoot;
    this.startRequest = startRequest;
    this.isFinalStep = isFinalStep;
    view.setPresenter(this);
  }

  @Override
  public void onDocumentSelected2(DocumentOption document) {
    log.debug("onDocumentSelected(" + document + ")");
    messageSink.track(AnalyticsEvents.documentSelected(document.getId()));
    // The country code is sent together with the document id.
    router.selectDocument(document.getId(), this.country.getCode());
  }

  @Override
  public void onLanguageChanged3() {
    log.debug("onLanguageChanged(), reloading view");
    // The whole view is rebuilt, so the documents have to be shown again on the new screen.
    view.initView(isRoot);
    view.showDocuments(documents);
  }

  @Override
  public void onCloseButtonPressed() {
    log.debug("onCloseButtonPresssed()");
    view.confirmExit(ExitSource.CLOSE_BUTTON);
  }

  @Override
  public void start() {
    view.initView(isRoot);
    view.showDocuments(documents);
  }

  @Override
  public void onExitConfirmed2() {
    log.debug("onExitConfirmed()");
    // Same exit as the country screen: isSuccess false with result code 101.
    view.exitWithCode(false, 101);
  }

  @Override
  public void onInvalidSessionToken2() {
    log.debug("Session token missing, opening error - SESSION FINAL");
    // Error 21 is shown before the report is tracked.
    view.showError(21);
    messageSink.track(
        AnalyticsEvents.error(new ErrorReport(new Throwable("Invalid session token"), "onInvalidSessionToken()", ErrorSeverity.ERROR)));
  }

  @Override
  public void onLanguageClicked3() {
    log.debug("onLanguageClicked()");
    view.openLanguageSelection();
  }

  @Override
  public void onStatusChangeFailed(Throwable error) {
    log.debug("onStatusChangeFailure()", error);
    view.showError(22);
    messageSink.track(AnalyticsEvents.error(new ErrorReport(error, "onStatusChangeFailure()", ErrorSeverity.ERROR)));
  }

  @Override
  public void onError(Throwable error, String when) {
    // Unlike the other failure paths, this one reports with NOTICE severity and shows error 24.
    view.showError(24);
    messageSink.track(AnalyticsEvents.error(new ErrorReport(error, when, ErrorSeverity.NOTICE)));
  }

  @Override
  public void onDocumentSelectFailed2(Throwable error) {
    log.debug("Document selection failed", error);
    view.showError(22);
    messageSink.track(AnalyticsEvents.error(new ErrorReport(error, "onDocumentSelectFailed()", ErrorSeverity.ERROR)));
  }

  @Override
  public void onStatusChangeSuccess2(String queryId, List<StepConfig> config) {
    log.debug("onStatusChangeSuccess()");
    messageSink.track(AnalyticsEvents.statusChangeSucceeded());
    messageSink.track(AnalyticsEvents.flowStarted(this.startRequest));
    view.openFlow(queryId, config);
  }

  @Override
  public void onDocumentRegistered2(String documentId) {
    log.debug("Document selection registered: " + documentId);

    // Steps depend on the feature flags, the registered document id, the country and whether this
    // is the final step.
    List<StepConfig> steps = StepConfig.createSteps(startRequest, documentId, country, isFinalStep);

    // With no steps, an error report and error 22 are shown instead of starting an empty flow.
    if (steps.isEmpty()) {
      messageSink.track(AnalyticsEvents.error(
          new ErrorReport(new Throwable("Number of verifications steps are empty"), "DocumentPresenter#onDocumentRegistered()",
              ErrorSeverity.ERROR)));
      view.showError(22);
      return;
    }

    router.startFlow(documentId, steps);
  }

  @Override
  public void onBackPressed3(ExitSource exitSource) {
    log.debug("onBackPressed(), showing confirm exit dialog");
    // The root screen asks for exit confirmation; otherwise it goes back to the country list,
    // which tracks the exit source there.
    if (isRoot) {
      view.confirmExit(exitSource);
      return;
    }
    view.goBackToCountries(exitSource);
  }
}
