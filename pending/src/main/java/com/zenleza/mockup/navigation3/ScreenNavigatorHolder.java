package com.zenleza.mockup.navigation3;

import u.a.a.f_2;

import org.jetbrains.annotations.NotNull;

public interface ScreenNavigatorHolder {
	
	@NotNull
	f_2 getNavigator();

}
