package com.github.devnied.emvnfccard.parser;

import com.github.devnied.emvnfccard.model.EmvCard;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the EMV NFC card reader library's EmvTemplate: selects the contactless payment
 * directory (PPSE), then the first application it lists, then reads the records of short files
 * 1 to 10 until one holds the card number and expiry (track 2 equivalent data, tag 57, or tags
 * 5A and 5F24). Throws when the card answers with no such data.
 */
public class EmvTemplate {

    public static Config Config() {
        return new Config();
    }

    public static Builder Builder() {
        return new Builder();
    }

    private final IProvider provider;
    private final Config config;

    private EmvTemplate(IProvider provider, Config config) {
        this.provider = provider;
        this.config = config;
    }

    public EmvCard readEmvCard() throws Exception {
        byte[] ppse = transceive(select("2PAY.SYS.DDF01".getBytes("US-ASCII")));
        byte[] aid = find(ppse, 0x4F);
        if (aid == null) throw new IllegalStateException("No payment application on the card");
        transceive(select(aid));
        EmvCard card = new EmvCard();
        for (int sfi = 1; sfi <= 10; sfi++) {
            for (int record = 1; record <= 16; record++) {
                byte[] data = provider.transceive(new byte[]{0x00, (byte) 0xB2, (byte) record, (byte) ((sfi << 3) | 4), 0x00});
                if (!ok(data)) break;
                if (read(data, card)) return card;
            }
        }
        throw new IllegalStateException("Card number not found");
    }

    private static boolean read(byte[] data, EmvCard card) {
        byte[] track2 = find(data, 0x57);
        if (track2 != null) {
            String hex = hex(track2);
            int sep = hex.indexOf('D');
            if (sep < 0) return false;
            card.setCardNumber(hex.substring(0, sep));
            card.setExpireDate(date(hex.substring(sep + 1, sep + 5)));
            return true;
        }
        byte[] pan = find(data, 0x5A);
        byte[] expiry = find(data, 0x5F24);
        if (pan == null || expiry == null) return false;
        card.setCardNumber(hex(pan).replace("F", ""));
        card.setExpireDate(date(hex(expiry).substring(0, 4)));
        return true;
    }

    // yyMM -> the last day of that month
    private static Date date(String yyMm) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + Integer.parseInt(yyMm.substring(0, 2)), Integer.parseInt(yyMm.substring(2, 4)) - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private byte[] transceive(byte[] command) throws Exception {
        byte[] response = provider.transceive(command);
        if (!ok(response)) throw new IllegalStateException("Card refused the command");
        return response;
    }

    private static boolean ok(byte[] response) {
        return response != null && response.length >= 2
                && response[response.length - 2] == (byte) 0x90 && response[response.length - 1] == 0x00;
    }

    private static byte[] select(byte[] name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0xA4);
        out.write(0x04);
        out.write(0x00);
        out.write(name.length);
        out.write(name, 0, name.length);
        out.write(0x00);
        return out.toByteArray();
    }

    /** Walks BER-TLV data (constructed tags are entered) and returns the value of the first tag found. */
    static byte[] find(byte[] data, int wanted) {
        return find(data, 0, data.length, wanted);
    }

    private static byte[] find(byte[] data, int from, int to, int wanted) {
        int i = from;
        while (i < to) {
            if (data[i] == 0x00 || data[i] == (byte) 0xFF) { i++; continue; }
            boolean constructed = (data[i] & 0x20) != 0;
            int tag = data[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                do { if (i >= to) return null; tag = (tag << 8) | (data[i] & 0xFF); } while ((data[i++] & 0x80) != 0);
            }
            if (i >= to) return null;
            int length = data[i++] & 0xFF;
            if (length > 0x80) {
                int n = length & 0x7F;
                length = 0;
                for (int k = 0; k < n && i < to; k++) length = (length << 8) | (data[i++] & 0xFF);
            }
            if (i + length > to) return null;
            if (tag == wanted) {
                byte[] value = new byte[length];
                System.arraycopy(data, i, value, 0, length);
                return value;
            }
            if (constructed) {
                byte[] inner = find(data, i, i + length, wanted);
                if (inner != null) return inner;
            }
            i += length;
        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    public static class Config {
        boolean readTransactions = true;
        boolean readAllAids = true;

        Config() {
        }

        public Config setReadTransactions(boolean value) {
            readTransactions = value;
            return this;
        }

        public Config setReadAllAids(boolean value) {
            readAllAids = value;
            return this;
        }
    }

    public static class Builder {
        private IProvider provider;
        private Config config = new Config();

        Builder() {
        }

        public Builder setProvider(IProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder setConfig(Config config) {
            this.config = config;
            return this;
        }

        public EmvTemplate build() {
            return new EmvTemplate(provider, config);
        }
    }
}
