package app.camera

typealias s_2 = MultiStepSuspendLambda
