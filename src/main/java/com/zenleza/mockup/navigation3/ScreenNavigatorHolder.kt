package com.zenleza.mockup.navigation3

import ru.terrakok.cicerone.Router

interface ScreenNavigatorHolder {

    val navigator: Router

}
