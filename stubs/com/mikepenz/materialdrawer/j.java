// Stand-in for the Material Drawer library's drawer listener (shortened name j). Not the library; the
// app's listener adds no methods, so none are called.
package com.mikepenz.materialdrawer;

public interface j {
}
