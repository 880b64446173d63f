package com.zenleza.mockup.items;

/**
 * Ключи пунктов настроек
 */
public enum SettingKey {
    /**
     * The trailing number on each line equals that constant's ordinal(). Inserting or reordering
     * entries shifts every later ordinal and any value stored by ordinal.
     */
    CHANGE_PIN,             // Изменить пин-код                         0
    ACCOUNT_PASSWORD,       // Пароль аккаунта                          1
    DEVICES_MANAGMENT,      // Управление устройствами                  2
    TWO_FACTOR,             // Двухфакторная авторизация                3
    BIOMETRIC,              // Вход по отпечатку пальца                 4
    ANONYMOUS_MODE,         // Анонимный режим                          5
    ACTIVITY_HISTORY,       // История активности журнал входов         6
    PUSH_NOTIFICATIONS,     // Push уведомления экран                   7
    EMAIL_NOTIFICATIONS,    // Email уведомления экран                  8
    SMS_NOTIFICATION,       // СМС уведомления экран                    9
    TARIFFS,                // Тарифы                                   10
    NEWS,                   // Новости                                  11
    CERTIFICATES,           // Сertificates                             12
    ABOUT,                  // О приложении                             13
    NO_ID,                  // Экран для неидентифицированного клиента  14
    MEMBERSHIP_APPLICATION, // Заявления на вступление                  15
    NOTIF_INCOMING_TRANSFER,// Входящих переводах                       16
    NOTIF_OUTGOING_TRANSFER,// Исходящих переводах                      17
    NOTIF_CARD_OPERATIONS,  // Операциях по картам                      18
    NOTIF_TICKETS,          // Тикетах                                  19
    NOTIF_NEWS,             // Новостях                                 20
    NOTIF_MERCHANT,         // Иные платежи и операции                  21
    PUSH_HELPER_TEXT,       // Текст-помощник для Push уведомлений      22
    SERVICE_PERMISSION,     // Разрешения сервиса                       23
    PAGE_NOTIFICATIONS,     // Страница настроек уведомлений           24
    HELP_CENTER,            // Справочный центр                         25
    /**
     * SECURITY is last, with ordinal 26. Keys appended after it leave earlier ordinals and names
     * unchanged.
     */
    SECURITY;               // Заголовок - Безопасность                 26
}
