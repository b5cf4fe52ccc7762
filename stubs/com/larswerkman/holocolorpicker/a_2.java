// Stand-in for HoloColorPicker's colour-changed listener (shortened name a_2). Not the library.
package com.larswerkman.holocolorpicker;

public interface a_2 {
    void a();
}
