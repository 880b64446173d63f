package v.a.a;

/**
 * Stand-in for the card-number checker library the credit-card page calls under a shortened name
 * (the library is not identified, so not served): the page accepts a number only when all three
 * checks pass, which together mean "a well-formed card number".
 */
public class a {

    private final String number;

    public a(String cardNumber) {
        this.number = cardNumber == null ? "" : cardNumber.replace(" ", "");
    }

    /** Length of a payment card number: 12 to 19 digits. */
    public boolean e() {
        return number.length() >= 12 && number.length() <= 19;
    }

    /** Luhn checksum. */
    public boolean g() {
        if (!h()) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** Digits only. */
    public boolean h() {
        if (number.isEmpty()) {
            return false;
        }
        for (int i = 0; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
