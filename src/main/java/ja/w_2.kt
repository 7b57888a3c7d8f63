package ja

typealias w_2 = h_2
