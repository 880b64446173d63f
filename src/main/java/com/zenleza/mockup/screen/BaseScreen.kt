package com.zenleza.mockup.screen

// у экрана всегда есть поле text
abstract class BaseScreen {
    /**
     * Set by the owner of the screen; createModel may build from it.
     */
    var text:String = ""

    /**
     * Each concrete screen supplies its own model; the base class builds none.
     */
    abstract fun createModel(): WidgetType
}
