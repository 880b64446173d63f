package com.lorrorex.platform.m.e;

/** A project's data, as a store keeps it (m.d.a.d). */
public final class ProjectData {
}
