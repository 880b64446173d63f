package com.zenleza.mockup.navigation3;

import ru.terrakok.cicerone.Router;

import org.jetbrains.annotations.NotNull;

public interface ScreenNavigatorHolder {
	
	@NotNull
	Router getNavigator();

}
