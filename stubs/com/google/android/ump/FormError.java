// Stand-in for the User Messaging Platform, which can't be reached here: a consent error.
package com.google.android.ump;

public class FormError {
}
