package com.zenleza.mockup.camera.frame.document

import m.a.f.c
import m.a.h.a
import m.a.s.b
import m.a.s.d
import m.a.s.e_2
import m.a.s.g_2
import m.a.s.h_2
import m.a.s.i_2
import m.a.s.j_2

/**
 * Both configs share resolution, fps and flash options. They differ only in mapper and focus mode
 * list.
 */
internal sealed class ProcessorConfig(private val mapper: (Iterable<c>) -> c?, private val options: a) {
    fun getOptions() = options

    fun getMapper() = mapper

    object StandardConfig : ProcessorConfig(
        mapper = g_2.a(),
        options = a(
            previewResolution = j_2.d(b.f(i_2.a()), b.d(i_2.a())),
            previewFpsRange = h_2.b(),
            flashMode = d.a(),
            focusMode = j_2.d(e_2.b(), e_2.a(), e_2.c())
        )
    )

    /**
     * Unlike StandardConfig, the focus list leaves out e_2.b() and puts e_2.c() first.
     */
    object CompactConfig : ProcessorConfig(
        mapper = g_2.c(),
        options = a(
            previewResolution = j_2.d(b.f(i_2.a()), b.d(i_2.a())),
            previewFpsRange = h_2.b(),
            flashMode = d.a(),
            focusMode = j_2.d(e_2.c(), e_2.a())
        )
    )
}
