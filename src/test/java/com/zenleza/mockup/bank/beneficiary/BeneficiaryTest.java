package com.zenleza.mockup.bank.beneficiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

/** The bank-transfer form's fields to and from the beneficiary that the bank payment sends. */
public class BeneficiaryTest {

    private static Map<TransferField, String> form(String type) {
        Map<TransferField, String> fields = new EnumMap<>(TransferField.class);
        fields.put(TransferField.BENEFICIARY_NAME, "Acme Ltd");
        fields.put(TransferField.BENEFICIARY_TYPE, type);
        fields.put(TransferField.BENEFICIARY_ACCOUNT_ACCOUNT, "40702810900000000001");
        fields.put(TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT, "30101810400000000225");
        fields.put(TransferField.BENEFICIARY_CITY, "Riga");
        return fields;
    }

    @Test
    public void formRoundTripsThroughTheBeneficiary() {
        Map<TransferField, String> back = Beneficiary.FACTORY.create(form("Business"), true, false).toMap();
        assertEquals("Acme Ltd", back.get(TransferField.BENEFICIARY_NAME));
        assertEquals("Business", back.get(TransferField.BENEFICIARY_TYPE));
        assertEquals("40702810900000000001", back.get(TransferField.BENEFICIARY_ACCOUNT_ACCOUNT));
        assertEquals("30101810400000000225", back.get(TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT));
        assertEquals("Riga", back.get(TransferField.BENEFICIARY_CITY));
    }

    @Test
    public void unknownTypeNoIntermediaryAndSkippedAccountsLeaveFieldsEmpty() {
        Beneficiary noIntermediary = Beneficiary.FACTORY.create(form("Alien"), false, false);
        assertNull(noIntermediary.getType());
        assertNull(noIntermediary.toMap().get(TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT));
        Map<TransferField, String> skipped = Beneficiary.FACTORY.create(form("Individual"), true, true).toMap();
        assertEquals("Individual", skipped.get(TransferField.BENEFICIARY_TYPE));
        assertNull(skipped.get(TransferField.BENEFICIARY_ACCOUNT_ACCOUNT));
        assertEquals("Riga", skipped.get(TransferField.BENEFICIARY_CITY));
    }
}
