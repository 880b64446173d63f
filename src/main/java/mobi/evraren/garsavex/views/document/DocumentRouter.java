/*
 * Backend operations for the document screen: register the chosen document for a country, then
 * start the flow with the built steps.
 */
package mobi.evraren.garsavex.views.document;

import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

public interface DocumentRouter {
  void selectDocument(String documentId, String countryCode);

  void startFlow(String documentId, List<StepConfig> stepsConfigs);
}
