/*
 * Screen operations the document presenter drives: building and rebuilding the view, showing
 * document options, and moving to language selection, the flow, the country list, an error screen
 * or the final exit.
 */
package mobi.evraren.garsavex.views.document;

import com.garsavex.sdk.internal.BaseView;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

import mobi.evraren.garsavex.data.DocumentOption;

public interface DocumentView extends BaseView<DocumentPresenter> {
  void openLanguageSelection();

  void openFlow(String queryId, List<StepConfig> stepConfigs);

  void initView(boolean isRoot);

  void exitWithCode(boolean isSuccess, int resultCode);

  void goBackToCountries(ExitSource exitSource);

  void showDocuments(DocumentOption[] documents);

  void showError(int errorId);

  void confirmExit(ExitSource source);
}
