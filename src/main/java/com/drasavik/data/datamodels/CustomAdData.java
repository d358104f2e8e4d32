package com.drasavik.data.datamodels;

/** A custom ad of the home screen's remote config list; only the list's size is read. */
public class CustomAdData {
}
