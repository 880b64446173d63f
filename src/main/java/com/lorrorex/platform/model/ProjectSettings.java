package com.lorrorex.platform.model;

/** A project's settings, as a store keeps them (m.d.a.e). */
public final class ProjectSettings {
}
