package c2

typealias d_2 = app.camera.d_2
