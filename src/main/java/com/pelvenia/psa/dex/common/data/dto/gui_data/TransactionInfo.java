/*
 * Gson-mapped transaction record: an operation type, string arguments and payment entries, keyed
 * in JSON as operationType, args and payments. A key missing from the JSON leaves its field null.
 */
package com.pelvenia.psa.dex.common.data.dto.gui_data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TransactionInfo {

    @SerializedName("operationType")
    public OperationType operationType;
    @SerializedName("args")
    public Map<String, String> arguments;
    @SerializedName("payments")
    public List<PaymentInfo> paymentInfoList;
}
