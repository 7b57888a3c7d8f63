package c2

typealias e1_2 = app.camera.e1_2
