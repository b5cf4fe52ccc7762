// Stand-in for the support library's shortened AppCompatActivity (android.support.v7.a.u): the same class.
package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;

public class u extends AppCompatActivity {
}
