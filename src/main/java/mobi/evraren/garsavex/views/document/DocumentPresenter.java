/*
 * Contract for the document screen's presenter. It receives user events from the view (language,
 * back, close, document choice, exit confirmation) and results from the backend side: document
 * registration, status change, failures and an invalid session token.
 */
package mobi.evraren.garsavex.views.document;

import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.Presenter2;
import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

import mobi.evraren.garsavex.data.DocumentOption;

public interface DocumentPresenter extends Presenter2 {
  void onLanguageClicked3();

  void onBackPressed3(ExitSource source);

  void onDocumentRegistered2(String documentId);

  void onStatusChangeSuccess2(String flowConfig, List<StepConfig> stepConfigs);

  void onDocumentSelectFailed2(Throwable error);

  void onError(Throwable error, String message);

  void onDocumentSelected2(DocumentOption document);

  void onLanguageChanged3();

  void onStatusChangeFailed(Throwable error);

  void onCloseButtonPressed();

  void onExitConfirmed2();

  void onInvalidSessionToken2();
}
