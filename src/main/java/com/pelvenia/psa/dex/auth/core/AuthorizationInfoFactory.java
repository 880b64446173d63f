/*
 * Turns config properties and UI labels into label/value rows for the authorization screen. The
 * constructor chooses a layout code once from which config properties have text, and create()
 * builds the rows for that code. The layout is not recomputed, so config changes after
 * construction do not switch it. Values are read from config when create() runs.
 */
package com.pelvenia.psa.dex.auth.core;

import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.gui_data.TransactionInfo;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.core.ConfigWrapper;
import com.pelvenia.psa.dex.design.data.AuthorizationInfo;

public class AuthorizationInfoFactory {

    private AuthUIParams uiParams;
    /**
     * Layout codes: 40 for a GUI data JSON, 10 for a full transfer, 20 for a recipient only, 30
     * for header text, and 0 when there is nothing to show.
     */
    private int infoType = 0;
    private ConfigWrapper config;

    public AuthorizationInfoFactory(AuthUIParams uiParams, ConfigWrapper config) {
        this.uiParams = uiParams;
        this.config = config;

        infoType = determineInfoType();
    }

    private AuthorizationInfo[] buildTransferInfos() {
        return new AuthorizationInfo[]{
                createInfo(uiParams.getLabelCreditorName(), "argCreditorBank"),
                createInfo(uiParams.getLabelCreditorAccount(), "argCreditorAccount"),
                createAmountInfo(uiParams.getLabelAmount())
        };
    }

    /**
     * The header property is used as the label and the argGuiText property as the value.
     */
    private AuthorizationInfo[] buildHeaderInfos() {
        return new AuthorizationInfo[]{
                createInfo(config.getProperty("argGuiHeader"), "argGuiText"),
        };
    }

    /**
     * The recipient label is paired with the argCreditorBank property value, followed by the
     * amount row.
     */
    private AuthorizationInfo[] buildRecipientInfos() {
        return new AuthorizationInfo[]{
                createInfo(uiParams.getLabelRecipient(), "argCreditorBank"),
                createAmountInfo(uiParams.getLabelAmount())
        };
    }
    private AuthorizationInfo[] buildGuiDataInfos() {
        return new AuthorizationInfo[]{
            createGuiDataInfo(config.getProperty("argGuiData"))
        };
    }

    /**
     * The order of checks sets priority, and argGuiData beats everything else. With bank and
     * amount set but no account, the first transfer test fails and the result is 20. With bank and
     * account set but no amount, neither 10 nor 20 matches, so the result is 30 if header or text
     * is set, else 0.
     */
    private int determineInfoType() {
        if (config.hasText("argGuiData")) {
            return 40;
        } else if (config.hasText("argCreditorBank") &&
                config.hasText("argCreditorAccount") &&
                config.hasText("argAmount")) {
            return 10;
        } else if (config.hasText("argCreditorBank") &&
                !config.hasText("argCreditorAccount")) {
            return 20;
        } else if (config.hasText("argGuiHeader") ||
                   config.hasText("argGuiText")) {
            return 30;
        } else {
            return 0;
        }
    }

    public AuthorizationInfo[] create() {
        switch (infoType) {
            case 10:
                return buildTransferInfos();
            case 20:
                return buildRecipientInfos();
            case 30:
                return buildHeaderInfos();
            case 40:
                return buildGuiDataInfos();
            default:
                // An unmatched code gives an empty array, never null.
                return new AuthorizationInfo[0];
        }
    }

    private AuthorizationInfo createAmountInfo(String label) {
        return new AuthorizationInfo(label,
                LocaleUtils.createAmountInfo(config));
    }

    private AuthorizationInfo createGuiDataInfo(String guiData) {
        // Label and value are empty strings, and all content is carried in the parsed
        // TransactionInfo.
        return new AuthorizationInfo("", "",
                parseTransactionInfo(guiData));
    }

    private AuthorizationInfo createInfo(String label, String propertyName) {
        String property = config.getProperty(propertyName);
        return new AuthorizationInfo(label, property);
    }

    private TransactionInfo parseTransactionInfo(String guiData) {
        // A new JsonUtils is built on each call, and the JSON is parsed with the Gson setup from
        // PsaGsonFactory.
        JsonUtils dataUtils = new JsonUtils(new PsaGsonFactory());
        return dataUtils.fromJson(guiData, TransactionInfo.class);
    }
}
