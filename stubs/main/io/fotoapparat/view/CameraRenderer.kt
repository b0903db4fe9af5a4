/*
 * Stand-in for io.fotoapparat.view.CameraRenderer of the Fotoapparat camera library: what shows the
 * camera preview. The stand-in camera draws nothing, so it asks nothing of it.
 */
package io.fotoapparat.view

interface CameraRenderer
