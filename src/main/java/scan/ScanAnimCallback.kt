package scan

import app.res3.MosaicController

/**
 * Told when the scan animation over the image (the automatic privacy mosaic) starts or is cancelled:
 * the editor's [MosaicController].
 */
typealias ScanAnimCallback = MosaicController
