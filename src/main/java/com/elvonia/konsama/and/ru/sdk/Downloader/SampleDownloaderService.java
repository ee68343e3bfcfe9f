package com.elvonia.konsama.and.ru.sdk.Downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The service that downloads the expansion file; declared in the manifest.
 */
public class SampleDownloaderService extends DownloaderService {
}
