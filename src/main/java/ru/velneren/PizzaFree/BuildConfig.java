package ru.velneren.PizzaFree;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
