package com.zenleza.mockup.items;

/**
 * Reordering changes ordinal() values, so new types belong after SHEET. NO_TYPE is the second
 * constant, not the first.
 */
public enum SettingType {
    HEADER,                                 // Заголовок
    NO_TYPE,                                // Пустой элемент -- неопределенный
    SIMPLE,                                 // Обычный
    SIMPLE_WITH_DESC,                       // С описанием
    SIMPLE_WITH_BADGE,                      // С бейджем
    SWITCH,                                 // С переключателем
    SWITCH_WITH_DESC,                       // С переключателем с описанием
    LOADABLE_SWITCH_WITH_DESCRIPTION,       // С переключателем c описанием и с прогрессбаром
    LOADABLE_CHECKBOX,                      // С чекбоксом
    SHEET                                   // Блок настроек
}
