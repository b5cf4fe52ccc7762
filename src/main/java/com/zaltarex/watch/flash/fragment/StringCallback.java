/*
 * Single-method callback that passes one String, named location, to its receiver.
 */
package com.zaltarex.watch.flash.fragment;

public interface StringCallback
{
    void accept(String location);
}
