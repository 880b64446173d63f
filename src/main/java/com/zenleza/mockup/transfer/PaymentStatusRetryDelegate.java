package com.zenleza.mockup.transfer;

/**
 * How often and how many times the operation status screens poll a payment's status. The
 * implementation gives its limits in four sizes (tiny, small, medium, large); the status screens
 * read them per payment kind: attempts from the medium and large limits, intervals in seconds from
 * the small and tiny ones.
 */
public interface PaymentStatusRetryDelegate {

    int getFirstTinyLimit();

    int getSecondTinyLimit();

    int getThirdTinyLimit();

    int getFourthTinyLimit();

    int getFifthTinyLimit();

    int getFirstSmallLimit();

    int getSecondSmallLimit();

    int getThirdSmallLimit();

    int getFirstMediumLimit();

    int getSecondMediumLimit();

    int getThirdMediumLimit();

    int getFourthMediumLimit();

    int getFirstLargeLimit();

    int getSecondLargeLimit();

    default int getMaxAttempts() {
        return getFirstMediumLimit();
    }

    default int getRetryInterval() {
        return getFirstSmallLimit();
    }

    default int mobileMaxAttempts() {
        return getSecondMediumLimit();
    }

    default int mobileRetryInterval() {
        return getSecondSmallLimit();
    }

    default int vkMaxAttempts() {
        return getThirdMediumLimit();
    }

    default int vkRetryInterval() {
        return getThirdSmallLimit();
    }

    default int friendMaxAttempts() {
        return getFourthMediumLimit();
    }

    default int friendRetryInterval() {
        return getFirstTinyLimit();
    }

    default int qiwiMaxAttempts() {
        return getFirstLargeLimit();
    }

    default int qiwiRetryInterval() {
        return getSecondTinyLimit();
    }

    default int bankMaxAttempts() {
        return getSecondLargeLimit();
    }

    default int bankRetryInterval() {
        return getThirdTinyLimit();
    }

    default int getYandexMaxAttempts() {
        return getFirstLargeLimit();
    }

    default int getYandexRetryInterval() {
        return getFourthTinyLimit();
    }

    default int getWmMaxAttempts() {
        return getSecondLargeLimit();
    }

    default int getWmRetryInterval() {
        return getFifthTinyLimit();
    }
}
